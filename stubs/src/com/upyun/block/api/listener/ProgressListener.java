/* Stand-in for the UpYun upload SDK (com.upyun.block.api), which no registry serves. */
package com.upyun.block.api.listener;

/** Handed to an upload; no caller listens to progress, so it has no members here. */
public interface ProgressListener {
}
