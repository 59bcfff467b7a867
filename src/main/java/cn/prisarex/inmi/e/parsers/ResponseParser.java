/*
 * Contract for turning a raw response body into a result of type T.
 */
package cn.prisarex.inmi.e.parsers;

/*
 * parse response.
 */
public interface ResponseParser<T> {

	public T parse(String content) throws Throwable;

}
