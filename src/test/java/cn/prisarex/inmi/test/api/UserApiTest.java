package cn.prisarex.inmi.test.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.prisarex.inmi.Backend;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.bean.Package;
import cn.prisarex.inmi.bean.Token;
import cn.prisarex.inmi.bean.User;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

	static class Reply<T> {
		T result;
		String failure;

		boolean done() {
			return result != null || failure != null;
		}
	}

	static class LoginReply extends JsonResponseHandler<Package<Token>> {
		final Reply<Package<Token>> reply = new Reply<>();

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString, Package<Token> result) {
			reply.result = result;
		}

		@Override
		public void onFailure(int statusCode, String content) {
			reply.failure = content;
		}
	}

	static class UserReply extends JsonResponseHandler<Package<User>> {
		final Reply<Package<User>> reply = new Reply<>();

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString, Package<User> result) {
			reply.result = result;
		}
	}

	@Before
	public void setUp() {
		Backend.useHosts();
	}

	@Test
	public void loginGivesATokenThatFetchesTheStoredUser() {
		LoginReply handler = new LoginReply();
		Reply<Package<Token>> login = handler.reply;
		UserApi.getInstance().login("13800000001", "123456", "1", handler);
		Backend.await(login::done);
		assertTrue(login.result.is200());
		assertFalse(login.result.data.token.isEmpty());

		AccountSession.getInstance().setAuthToken(login.result.data.token);
		UserReply userHandler = new UserReply();
		Reply<Package<User>> info = userHandler.reply;
		UserApi.getInstance().getUserInfo(null, true, User.properties(), userHandler);
		Backend.await(info::done);
		assertEquals("13800000001", info.result.data.loginname);
		assertEquals("10001", info.result.data.uid);
	}

	@Test
	public void aWrongPasswordIsRefusedWith9113() {
		LoginReply handler = new LoginReply();
		Reply<Package<Token>> login = handler.reply;
		UserApi.getInstance().login("13800000001", "wrong!", "1", handler);
		Backend.await(login::done);
		assertFalse(login.result.is200());
		assertEquals("9113", login.result.error_no);
	}
}
