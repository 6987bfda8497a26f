// Replacement for the media picker's result (com.doris.media.picker is not served): whether an image was picked,
// the picked image and the request code of the MediaPickerParameter it was launched with.
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

public class MediaPickerResult {
    private final int requestCode;
    private final MediaModel first;

    public MediaPickerResult(int requestCode, MediaModel first) {
        this.requestCode = requestCode;
        this.first = first;
    }

    public boolean isPicker() {
        return first != null;
    }

    public MediaModel getFirst() {
        return first;
    }

    public String getFirstPath() {
        return first == null ? "" : first.path;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
