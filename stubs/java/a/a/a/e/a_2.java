// Replacement for the outside HTTP client A's callback (stubs/java, G3): the client calls e(body)
// on a 2xx reply and a(error, status, message) otherwise, which hands on to onFailure.
package a.a.a.e;

public class a_2 {

	public void a(Throwable error, int statusCode, String strMsg) {
		onFailure(error, statusCode, strMsg);
	}

	public void onFailure(Throwable error, int statusCode, String content) {
	}

	public void e(Object response) {
	}
}
