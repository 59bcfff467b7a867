/*
 * Holds a token string and its expiry text, both final and set once in the constructor. Static
 * helpers build a new Token or an Android Account from two strings.
 */
package cn.prisarex.inmi.bean;

import android.accounts.Account;

public class Token extends TaldelorBase {
	
	public final String token;
	public final String expires;
	
	public Token(String token, String expires) {
		super();
		this.token = token;
		this.expires = expires;
	}
	
	/**
	 * toAccount reads no Token state; it only wraps name and type in a new Account.
	 */
	public static Account toAccount(String name, String type){
		return new Account(name, type);
	}
	
	public static Token toToken(String token, String expires){
		return new Token(token, expires);
	}
	@Override
	public String toString() {
		return "Token [token=" + token + ", expires=" + expires + "]";
	}
	
	
}
