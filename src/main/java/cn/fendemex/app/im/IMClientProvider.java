/*
 * Creates IMClient.instance on the first request and returns it afterwards. The second null check
 * inside the lock stops two callers racing on this provider from each building a client.
 */
package cn.fendemex.app.im;

public class IMClientProvider {
    public final IMClient getInstance() {
        IMClient result = IMClient.instance;
        if (result == null) {
            synchronized (this) {
                result = IMClient.instance;
                if (result == null) {
                    result = new IMClient();
                    IMClient.instance = result;
                }
            }
        }
        return result;
    }
}
