/*
 * Declares a field-less class whose instances carry nothing beyond their type.
 */
package photo.dkiqt.paiban.loginAndVip.model

class ActivityRefreshEvent
