/*
 * Stand-in for the string response listener of the HTTP request library the app was built with
 * (Fast Android Networking, which no registry serves here): HttpRequest hands it the body of a
 * reply, or the exception that stopped the request.
 */
package app.auth.login;

public interface LoginCallback {
    void onResponse(String response);

    void onError(Exception error);
}
