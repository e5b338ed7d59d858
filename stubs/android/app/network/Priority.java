/*
 * Stand-in for the request priority of the HTTP request library the app was built with (Fast
 * Android Networking, which no registry serves here). Only the value the app names.
 */
package app.network;

public enum Priority {
    HIGH
}
