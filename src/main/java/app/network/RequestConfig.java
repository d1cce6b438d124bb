/*
 * Declares what a request needs: priority, user agent, host, path and headers, each header a fixed
 * name and value.
 */
package app.network;

public interface RequestConfig {
  int getPriority();

  String getUserAgent();

  String getHost();

  Header[] getHeaders();

  String getPath();

  public static final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
      this.name = name;
      this.value = value;
    }
  }
}
