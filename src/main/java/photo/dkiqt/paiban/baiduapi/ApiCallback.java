/*
 * Delivers an asynchronous call's outcome: a typed result on success, or an error message.
 */
package photo.dkiqt.paiban.baiduapi;

public interface ApiCallback<T> {

    void onSuccess(T result);

    void onError(String error);

}
