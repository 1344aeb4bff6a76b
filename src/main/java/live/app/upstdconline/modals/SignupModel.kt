/*
 * Mutable, Serializable signup form data, including the password, its confirmation and the OTP.
 */
package live.app.upstdconline.modals

import java.io.Serializable

data class SignupModel(var phone:String, var email:String, var name:String, var birthday:String, var anniversary:String, var gstin:String, var password:String, var confpassword:String, var otp:String):Serializable
