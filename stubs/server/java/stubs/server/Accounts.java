/*
 * Part of the backend replacement (stubs.server.BackendServer), which stands for the app's server
 * at base_url. The account routes: one-time codes, sign-up, login, passwords, profile, logout and
 * the notification token.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Base64;

final class Accounts {
    private final Store s;

    Accounts(Store store) {
        this.s = store;
    }

    /** Service/SendOTP {PhoneNo[, Email]} → {Status, Message, ReffralCode}. */
    JsonObject sendOtp(JsonObject b) {
        String to = Json.str(b, "PhoneNo").isEmpty() ? Json.str(b, "Email") : Json.str(b, "PhoneNo");
        boolean ok = Json.isPhone(to) || Json.isEmail(to);
        if (ok) s.issueCode(to);
        return Json.obj("Status", ok, "Message", ok ? "OTP sent to " + to : "Enter a valid mobile number", "ReffralCode", "");
    }

    /**
     * Service/SignupService {Phone, OTP, Password[, ConfirmPassword], Email, FullName, BirthDate,
     * Anniversary, ReferenceReffralCode} → {Status, Message, UserId, ReferralCode}.
     */
    JsonObject signup(JsonObject b) {
        String phone = Json.str(b, "Phone"), email = Json.str(b, "Email"), password = Json.str(b, "Password");
        String error = null;
        if (!Json.isPhone(phone)) error = "Enter a valid mobile number";
        else if (s.userByLogin(phone) != null) error = "Mobile number already registered";
        else if (!email.isEmpty() && s.userByLogin(email) != null) error = "Email already registered";
        else if (password.isEmpty()) error = "Enter password";
        else if (b.has("ConfirmPassword") && !Json.str(b, "ConfirmPassword").equals(password)) error = "Passwords should be same";
        else if (!s.useCode(Json.str(b, "OTP"), phone, email)) error = "Invalid OTP";
        if (error != null) return Json.blanks(Json.answer(error), "UserId", "ReferralCode");
        Store.User u = s.newUser();
        u.phone = phone;
        u.email = email;
        u.password = password;
        u.name = Json.str(b, "FullName");
        u.dob = Json.str(b, "BirthDate");
        u.anniversary = Json.str(b, "Anniversary");
        Store.User referrer = s.userByReferral(Json.str(b, "ReferenceReffralCode"));
        if (referrer != null) u.referredBy = referrer.id;
        return Json.obj("Status", true, "Message", "Registered successfully", "UserId", u.id, "ReferralCode", u.referralCode);
    }

    /** Service/LoginService {UserId (phone or e-mail), Password} → {Status, Message, UserId, ReffralCode}. */
    JsonObject login(JsonObject b) {
        Store.User u = s.userByLogin(Json.str(b, "UserId"));
        boolean ok = u != null && !u.password.isEmpty() && u.password.equals(Json.str(b, "Password"));
        return Json.obj("Status", ok, "Message", ok ? "Login successful" : "Invalid credential", "UserId", ok ? u.id : "",
                "ReffralCode", ok ? u.referralCode : "");
    }

    /**
     * Service/ForgorPassword {PhoneNo (phone or e-mail), IsMobileOrEmail} → {Status, Message, Otp,
     * UserId}. The code goes to the console only; Otp stays empty.
     */
    JsonObject forgotPassword(JsonObject b) {
        String to = Json.str(b, "PhoneNo");
        Store.User u = s.userByLogin(to);
        if (u != null) s.issueCode(to);
        return Json.obj("Status", u != null, "Message", u != null ? "OTP sent to " + to : "No account found for this mobile number or email", "Otp", "",
                "UserId", u == null ? "" : u.id);
    }

    /** Service/UpdatePassword {userId, OTP, Password} → {Status, Message}. */
    JsonObject updatePassword(JsonObject b) {
        Store.User u = s.user(Json.str(b, "userId"));
        String password = Json.str(b, "Password");
        if (u == null) return Json.status(false, "User not found");
        if (password.isEmpty()) return Json.status(false, "Enter password");
        if (!s.useCode(Json.str(b, "OTP"), u.phone, u.email)) return Json.status(false, "Invalid OTP");
        u.password = password;
        return Json.status(true, "Password changed successfully");
    }

    /** Service/ChangePassword {Username (id, phone or e-mail), OldPassword, NewPassword} → {Status, Message}. */
    JsonObject changePassword(JsonObject b) {
        Store.User u = s.user(Json.str(b, "Username"));
        String password = Json.str(b, "NewPassword");
        if (u == null) return Json.status(false, "User not found");
        if (!u.password.equals(Json.str(b, "OldPassword"))) return Json.status(false, "Old password does not match");
        if (password.isEmpty()) return Json.status(false, "Enter new password");
        u.password = password;
        return Json.status(true, "Password changed successfully");
    }

    /** Service/MyProfile {UserId} → the profile (ProfileResponse / ViewProfile keys). */
    JsonObject profile(JsonObject b) {
        Store.User u = s.user(Json.str(b, "UserId"));
        JsonObject o = Json.answer(u == null ? "User not found" : null);
        if (u != null) {
            Json.with(o, "GuestName", u.name, "GuestMobileNo", u.phone, "GuestEmailId", u.email, "DOB", u.dob, "DOB1", u.dob,
                    "Anniversary", u.anniversary, "Anniversary1", u.anniversary, "BookingId", u.id, "ProfilePic", u.profilePic,
                    "MemberShipType", u.points >= 1000 ? "Gold" : "Silver", "WalletPoint", String.valueOf(u.points),
                    "WalletAmount", Json.money(u.points * Store.POINT_VALUE));
        }
        return Json.blanks(o, "GuestName", "GuestMobileNo", "GuestEmailId", "DOB", "DOB1", "Anniversary", "Anniversary1",
                "BookingId", "ProfilePic", "MemberShipType", "WalletPoint", "WalletAmount");
    }

    /**
     * Service/UpdateProfile {usrer, GuestName, GuestEmailId, GuestMobileNo, DOB, Anniversary,
     * ImagePathnew (Base64 JPEG or ""), Srno, gstNo, Password ("" keeps it)} → {Status, Message, msg}.
     */
    JsonObject updateProfile(JsonObject b) {
        Store.User u = s.user(Json.str(b, "usrer"));
        String name = Json.str(b, "GuestName"), email = Json.str(b, "GuestEmailId"), phone = Json.str(b, "GuestMobileNo");
        Store.User byEmail = email.isEmpty() ? null : s.userByLogin(email), byPhone = phone.isEmpty() ? null : s.userByLogin(phone);
        String error = u == null ? "User not found" : name.isEmpty() ? "Enter FullName"
                : !email.isEmpty() && !Json.isEmail(email) ? "Enter valid email" : !phone.isEmpty() && !Json.isPhone(phone) ? "Phone number is not valid"
                : byEmail != null && byEmail != u || byPhone != null && byPhone != u ? "Already used by another account" : null;
        byte[] picture = null;
        try {
            if (error == null && !Json.str(b, "ImagePathnew").isEmpty()) picture = Base64.getMimeDecoder().decode(Json.str(b, "ImagePathnew"));
        } catch (IllegalArgumentException e) {
            error = "Picture is not readable";
        }
        if (error == null) {
            u.name = name;
            if (!email.isEmpty()) u.email = email;
            if (!phone.isEmpty()) u.phone = phone;
            u.dob = Json.str(b, "DOB");
            u.anniversary = Json.str(b, "Anniversary");
            if (!Json.str(b, "Password").isEmpty()) u.password = Json.str(b, "Password");
            if (picture != null) {
                u.picture = picture;
                u.profilePic = "/ProfilePic/" + u.id + ".jpg";
            }
        }
        JsonObject o = Json.status(error == null, error == null ? "Profile updated" : error);
        o.addProperty("msg", Json.str(o, "Message"));
        return o;
    }

    /** Service/LogoutService {Userid} → {Status, Message}; the user's notification token is dropped. */
    JsonObject logout(JsonObject b) {
        Store.User u = s.user(Json.str(b, "Userid"));
        if (u == null) return Json.status(false, "User not found");
        u.fcmToken = "";
        return Json.status(true, "Logged out");
    }

    /** Service/UpdateFirebase {FirebaseKey, Userid} → {Status, Message}. */
    JsonObject updateFirebase(JsonObject b) {
        Store.User u = s.user(Json.str(b, "Userid"));
        if (u == null) return Json.status(false, "User not found");
        if (Json.str(b, "FirebaseKey").isEmpty()) return Json.status(false, "Token missing");
        u.fcmToken = Json.str(b, "FirebaseKey");
        return Json.status(true, "Token updated");
    }
}
