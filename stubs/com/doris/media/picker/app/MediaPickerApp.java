// Replacement for the media picker's application base class (com.doris.media.picker is not served): App extends it;
// the picker needs nothing from it beyond being the Application.
package com.doris.media.picker.app;

import android.app.Application;

public class MediaPickerApp extends Application {
}
