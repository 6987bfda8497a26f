/*
 * Declares a class with no members, so its instances carry no data.
 */
package photo.dkiqt.paiban.loginAndVip.model

class UserRefreshEvent {

}
