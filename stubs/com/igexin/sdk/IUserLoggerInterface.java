// Stand-in for the GeTui push SDK (a service, not rebuilt): receives the push service's log lines.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String message);
}
