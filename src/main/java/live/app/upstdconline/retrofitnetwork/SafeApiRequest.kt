/*
 * Runs a suspend Retrofit call and returns its body on a 2xx status; otherwise it throws an
 * ApiException built from the error body.
 */
package live.app.upstdconline.retrofitnetwork

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

abstract class SafeApiRequest {

    suspend fun <T: Any> apiRequest(call: suspend() -> Response<T>) : T {
        val response = call.invoke()
        if(response.isSuccessful) {
            return response.body()!!
        }
        else {
            val error = response.errorBody()?.string()
            // For a 404 whose body is {"message":"Not found"}, the text becomes Not found, a
            // newline, then Error Code: 404. A body without a readable message leaves just the
            // newline and the code.
            val message = StringBuilder()
            error?.let {
                try {
                    message.append(JSONObject(it).getString("message"))
                }catch (e : JSONException){
                    // error body without a readable "message" field
                }
                message.append("\n")
            }
            message.append("Error Code: ${response.code()}")
            throw ApiException(message.toString())
        }
    }

}
