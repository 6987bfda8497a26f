/*
 * Outcome of FileUploader.upload, one of the two methods, on the main thread.
 */
package photo.dkiqt.paiban.util.upload;

public interface UploadCallback {
    void onFailure(String errorMsg);

    void onSuccess();
}
