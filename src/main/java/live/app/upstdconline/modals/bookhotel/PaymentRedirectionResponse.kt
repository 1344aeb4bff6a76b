/*
 * A payment redirection reply: a Boolean Status and a Message, then string fields for payer name,
 * contact, address, amount, transaction id, hash and udf slots.
 */
package live.app.upstdconline.modals.bookhotel

import java.io.Serializable

/**
 * Implements Serializable so the whole reply can go through Java object serialization; every
 * property here is a String or Boolean, both serializable.
 */
data class PaymentRedirectionResponse(
    val Message: String,
    val SALT: String,
    val Status: Boolean,
    val action1: String,
    val address1: String,
    val address2: String,
    val amount: String,
    val city: String,
    val country: String,
    val curl: String,
    val email: String,
    val firstname: String,
    val furl: String,
    val hash: String,
    val key: String,
    val lastname: String,
    val pg: String,
    val phone: String,
    val productinfo: String,
    val state: String,
    val surl: String,
    val txnid: String,
    val udf1: String,
    val udf2: String,
    val udf3: String,
    val udf4: String,
    val udf5: String,
    val zipcode: String
):Serializable
