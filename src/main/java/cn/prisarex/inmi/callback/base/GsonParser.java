/*
 * Deserializes a response body with Gson into the type argument that a concrete subclass binds;
 * the encoding goes to the base callback and defaults to UTF-8.
 */
package cn.prisarex.inmi.callback.base;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GsonParser<T> extends BaseCallback<T> {
	private Gson gson;

	public GsonParser() {
		this("UTF-8");
	}

	public GsonParser(String encoding) {
		super(encoding);
		initGson();
	}

	private void initGson() {
		gson = new Gson();
	}

	@Override
	protected T parse(String body, boolean isResultString2Gson) throws Throwable {
		T result = null;
		// A true flag skips parsing and returns null. Otherwise the runtime class must extend
		// GsonParser directly with a concrete type argument, such as new GsonParser<User>(){}, or
		// the ParameterizedType cast below fails or picks the wrong argument.
		if (!isResultString2Gson) {
			// the target type is the type argument given by the concrete subclass
			Type[] type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments();
			result = gson.fromJson(body, type[0]);
		}
		return result;
	}
}
