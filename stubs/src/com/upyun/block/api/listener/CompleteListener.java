/* Stand-in for the UpYun upload SDK (com.upyun.block.api), which no registry serves. */
package com.upyun.block.api.listener;

/** Hears once how an upload went: the server's reply on success, an error text on failure. */
public interface CompleteListener {
    void result(boolean isComplete, String result, String error);
}
