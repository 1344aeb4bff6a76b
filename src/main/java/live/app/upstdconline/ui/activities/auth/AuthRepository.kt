/*
 * Builds JSON request bodies for authentication calls (OTP send, login, sign-up, OTP resend) and
 * sends them through the injected API. Each suspend method copies its arguments into a JSONObject
 * and turns it into an application/json request body. It then passes the API call as a lambda to
 * the inherited apiRequest and returns that call's typed result.
 */
package live.app.upstdconline.ui.activities.auth

import androidx.lifecycle.MutableLiveData
import live.app.upstdconline.modals.LoginModel
import live.app.upstdconline.modals.SignupModel
import live.app.upstdconline.retrofitnetwork.MyApi
import live.app.upstdconline.retrofitnetwork.SafeApiRequest
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class AuthRepository(private val api: MyApi) : SafeApiRequest() {

    suspend fun sendOTP(email:String): OTPResponse {
        val jsonObject = JSONObject()
        // The email argument is sent under the PhoneNo key, the same key resend fills with the
        // sign-up phone.
        jsonObject.put("PhoneNo", email)
        // The empty-string concatenation calls toString, producing compact JSON text.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(),""+jsonObject)
        return apiRequest { api.sendOTP(requestBody) }
    }
    suspend fun performLogin(model: LoginModel): LoginResponse {
        val jsonObject = JSONObject()
        jsonObject.put("UserId", model.email)
        jsonObject.put("Password", model.password)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(),""+jsonObject)
        return apiRequest { api.login(requestBody) }
    }

    /**
     * Posts to api.signIn; a field whose value is null is left out, since JSONObject.put drops
     * null mappings.
     */
    suspend fun signUp(signupModel: SignupModel): SignUpResponse {
        val jsonObject = JSONObject()
        jsonObject.put("Phone", signupModel.phone)
        jsonObject.put("Anniversary", signupModel.anniversary)
        jsonObject.put("BirthDate", signupModel.birthday)
        jsonObject.put("ConfirmPassword", signupModel.confpassword)
        jsonObject.put("Email", signupModel.email)
        jsonObject.put("FullName", signupModel.name)
        jsonObject.put("GSTIN", signupModel.gstin)
        jsonObject.put("OTP", signupModel.otp)
        jsonObject.put("Password", signupModel.password)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(),""+jsonObject)
        return apiRequest { api.signIn(requestBody) }
    }

    /**
     * Reuses the sendOTP endpoint, taking the number from the sign-up form.
     */
    suspend fun resend(signupModel: SignupModel): OTPResponse {
        val jsonObject = JSONObject()
        jsonObject.put("PhoneNo", signupModel.phone)
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(),""+jsonObject)
        return apiRequest { api.sendOTP(requestBody) }
    }

    private val forgetPasswordResponse = MutableLiveData<ForgetPasswordResponse>()

}
