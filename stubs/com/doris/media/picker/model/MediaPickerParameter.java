// Replacement for the media picker's parameter (com.doris.media.picker is not served): what MediaPickerContract is
// launched with; the picker picks one image, and the request code comes back in MediaPickerResult.
package com.doris.media.picker.model;

public class MediaPickerParameter {
    public int requestCode;
}
