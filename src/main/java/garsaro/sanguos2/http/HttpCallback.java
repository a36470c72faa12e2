package garsaro.sanguos2.http;

/**
 * Gets either the asset bytes or a failure notice from Http.send.
 */
public interface HttpCallback {
    void success(byte[] bytes);

    void fail();
}
