/*
 * Callback receiving either a failure or the chosen file's path.
 */
package com.ralrivex.tongshu.ext;

public interface OnChooseFileResult {
     void onChooseFileResult(Exception e, String path);
}
