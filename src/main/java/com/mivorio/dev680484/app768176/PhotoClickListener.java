/*
 * Callback that tells an implementer which photo position was clicked.
 */
package com.mivorio.dev680484.app768176;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
