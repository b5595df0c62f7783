/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package id.co.obvolor.hirestadmin.network.response;

public class SendBillingItemServiceHotelResponse {
}
