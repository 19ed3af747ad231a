/*
 * Stores app settings, login state, connection details and form autofill values in one
 * SharedPreferences instance, and exposes each one as a Kotlin property. Each getter reads one key
 * with a fixed default, and each setter writes that key through the androidx edit extension, which
 * applies the change without blocking the caller. logout instead clears the whole store with a
 * blocking commit. All key strings are in the companion object and are the names under which the
 * values persist. The properties share no state except the preferences, so no call order is
 * required, but logout resets every property except isFirstTime to its default.
 */
package com.dalrera.docscanner.data

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * No values are cached here, so every getter reads the preferences on each access and sees at once
 * anything written to the same key through this SharedPreferences object.
 */
class Prefs(private val sharedPreferences: SharedPreferences) {
    /**
     * A missing key yields an empty string rather than null, so callers check for emptiness rather
     * than null.
     */
    var companyCode: String
        get() = sharedPreferences.getString(COMPANY_CODE, "").toString()
        set(value) {
            sharedPreferences.edit {
                putString(COMPANY_CODE, value)
            }
        }
    /**
     * Uses the same empty-string default as companyCode; this setter and the bimaPassword setter
     * each apply their own edit.
     */
    var bimaUser: String
        get() = sharedPreferences.getString(BIMA_USER, "").toString()
        set(value) {
            sharedPreferences.edit {
                putString(BIMA_USER, value)
            }
        }

    var bimaPassword: String
        get() = sharedPreferences.getString(BIMA_PASSWORD, "").toString()
        set(value) {
            sharedPreferences.edit {
                putString(BIMA_PASSWORD, value)
            }
        }

    /**
     * A missing key reads as false, so this flag stays off until something writes true;
     * localeHasChanged below has the same default.
     */
    var fromQr: Boolean
        get() = sharedPreferences.getBoolean(FROM_QR, false)
        set(value) {
            sharedPreferences.edit {
                putBoolean(FROM_QR, value)
            }
        }
    var localeHasChanged: Boolean
        get() = sharedPreferences.getBoolean(LOCAL_HAS_CHANGED, false)
        set(value) {
            sharedPreferences.edit {
                putBoolean(LOCAL_HAS_CHANGED, value)
            }
        }

    /**
     * The type is nullable, but an absent key returns "" here. Under the SharedPreferences
     * contract, writing null through putString removes the key, so the next read returns "" again;
     * imageDb and recordDb behave the same way.
     */
    var memberIds: String?
        get() {
            return sharedPreferences.getString(LAST_SEARCHED_MEMBER_ID, "")
        }
        set(value) {
            sharedPreferences.edit {
                putString(LAST_SEARCHED_MEMBER_ID, value)
            }
        }



    var imageDb: String?
        get() {
            return sharedPreferences.getString(IMAGE_DB, "")
        }
        set(value) {
            sharedPreferences.edit {
                putString(IMAGE_DB, value)
            }
        }


    var recordDb: String?
        get() {
            return sharedPreferences.getString(RECORD_DB, "")
        }
        set(value) {
            sharedPreferences.edit {
                putString(RECORD_DB, value)
            }
        }


    /**
     * Unlike the other flags, this one defaults to true when the key is absent, so a fresh or
     * cleared store reads as first time; logout therefore writes false explicitly.
     */
    var isFirstTime: Boolean
        get() = sharedPreferences.getBoolean(PREF_FIRST_TIME, true)
        set(value) {
            sharedPreferences.edit {
                putBoolean(PREF_FIRST_TIME, value)
            }
        }
    var isLoggedIn: Boolean
        get() = sharedPreferences.getBoolean(PREF_LOGGED_IN, false)
        set(value) {
            sharedPreferences.edit {
                putBoolean(PREF_LOGGED_IN, value)
            }
        }

    /**
     * The getter adds a "Token " prefix but the setter stores the value as given: setting "abc"
     * stores "abc" and reading returns "Token abc". Writing a value read from this getter back
     * would store "Token abc", which then reads as "Token Token abc". An absent key returns null
     * with no prefix.
     */
    var authToken: String?
        get() {
            val token = sharedPreferences.getString(PREF_TOKEN, null) ?: return null
            return "Token $token"
        }
        set(value) {
            sharedPreferences.edit {
                putString(PREF_TOKEN, value)
            }
        }
    /**
     * The getter never returns null despite its type, because a missing key reads as 0. Setting
     * null writes nothing, so the previously stored id remains until logout clears the store.
     */
    var userId: Int?
        get() {
            return sharedPreferences.getInt(PREF_UNIQUE_ID, 0)
        }
        set(value) {
            sharedPreferences.edit {
                value?.let {
                    putInt(PREF_UNIQUE_ID, it)
                }
            }
        }

    /**
     * The trailing Elvis return does not change the result, so a missing key, or one removed by
     * writing null, reads as null. Email and the database, server, token and autofill properties
     * below follow the same pattern.
     */
    var phoneNumber: String?
        get() {
            return sharedPreferences.getString(PHONE_NUMBER, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(PHONE_NUMBER, value)
            }
        }

    var email: String?
        get() {
            return sharedPreferences.getString(EMAIL, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(EMAIL, value)
            }
        }

    /**
     * The getter returns "en" when nothing is stored, so it does not return null; writing null
     * removes the key, and the next read is "en" again.
     */
    var language: String?
        get() {
            return sharedPreferences.getString(LANGUAGE, "en")
        }
        set(value) {
            sharedPreferences.edit {
                putString(LANGUAGE, value)
            }
        }

    /**
     * Clears every key, including server, database, token and autofill values, and uses commit so
     * the clear is written before the method returns. Since isFirstTime would then default to
     * true, it is set to false right after. After logout, isLoggedIn reads false, authToken null,
     * userId 0, language "en" and isFirstTime false.
     */
    fun logout() {
        with(sharedPreferences.edit()) {
            clear()
            commit()
        }
        isFirstTime = false
    }

    /**
     * These connection settings use different keys from the temp set below, and nothing in this
     * class copies values between the two sets.
     */
    var databaseName: String?
        get() {
            return sharedPreferences.getString(DATABASE_NAME, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(DATABASE_NAME, value)
            }
        }

    var databaseUser: String?
        get() {
            return sharedPreferences.getString(DATABASE_USER, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(DATABASE_USER, value)
            }
        }

    var databasePassword: String?
        get() {
            return sharedPreferences.getString(DATABASE_PASSWORD, null)
                ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(DATABASE_PASSWORD, value)
            }
        }

    var serverIp: String?
        get() {
            return sharedPreferences.getString(SERVER_IP, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(SERVER_IP, value)
            }
        }

    /**
     * The port is kept as a String, so nothing here parses it or checks its range; a caller
     * converting it to a number must handle null and non-numeric text.
     */
    var serverPort: String?
        get() {
            return sharedPreferences.getString(SERVER_PORT, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(SERVER_PORT, value)
            }
        }
    /**
     * A missing key reads as false, so the getter never returns null, and setting null stores
     * false, which makes null and false the same once written.
     */
    var directToBima: Boolean?
        get() {
            return sharedPreferences.getBoolean(DIRECT_TO_BIMA, false)
        }
        set(value) {
            sharedPreferences.edit {
                putBoolean(DIRECT_TO_BIMA, value ?: false)
            }
        }


    /**
     * Absent or removed keys read as null, so callers must handle no token being stored yet.
     */
    var fcmToken: String?
        get() {
            return sharedPreferences.getString(FCM_TOKEN, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(FCM_TOKEN, value)
            }
        }

    /**
     * Stored under its own TEMP_ keys, so writing any temp property leaves databaseName,
     * databaseUser, databasePassword, serverIp and serverPort unchanged.
     */
    var tempDatabaseName: String?
        get() {
            return sharedPreferences.getString(TEMP_DATABASE_NAME, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(TEMP_DATABASE_NAME, value)
            }
        }

    var tempDatabaseUser: String?
        get() {
            return sharedPreferences.getString(TEMP_DATABASE_USER, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(TEMP_DATABASE_USER, value)
            }
        }

    var tempDatabasePassword: String?
        get() {
            return sharedPreferences.getString(TEMP_DATABASE_PASSWORD, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(TEMP_DATABASE_PASSWORD, value)
            }
        }

    var tempServerIp: String?
        get() {
            return sharedPreferences.getString(TEMP_SERVER_IP, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(TEMP_SERVER_IP, value)
            }
        }

    var tempServerPort: String?
        get() {
            return sharedPreferences.getString(TEMP_SERVER_PORT, null)
                ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(TEMP_SERVER_PORT, value)
            }
        }

    /**
     * Each autofill field, including age and contact number, is stored as its own string. Every
     * setter applies its own edit, so saving all nine fields makes nine edits, and a read between
     * them can return a mix of old and new values.
     */
    var autofillName: String?
        get() {
            return sharedPreferences.getString(AutoFillName, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillName, value)
            }
        }
    var autofillProvince: String?
        get() {
            return sharedPreferences.getString(AutoFillProvince, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillProvince, value)
            }
        }
    var autofillDistrict: String?
        get() {
            return sharedPreferences.getString(AutoFillDistrict, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillDistrict, value)
            }
        }
    var autofillPalika: String?
        get() {
            return sharedPreferences.getString(AutoFillPalika, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillPalika, value)
            }
        }
    var autofillWard: String?
        get() {
            return sharedPreferences.getString(AutoFillWard, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillWard, value)
            }
        }
    var autofillAge: String?
        get() {
            return sharedPreferences.getString(AutoFillAge, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillAge, value)
            }
        }
    var autofillAgeType: String?
        get() {
            return sharedPreferences.getString(AutoFillAgeType, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillAgeType, value)
            }
        }
    var autofillContactNo: String?
        get() {
            return sharedPreferences.getString(AutoFillContactNo, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillContactNo, value)
            }
        }
    var autofillGender: String?
        get() {
            return sharedPreferences.getString(AutoFillGender, null) ?: return null
        }
        set(value) {
            sharedPreferences.edit {
                putString(AutoFillGender, value)
            }
        }
    /**
     * These strings are the names values persist under. Changing a constant's value leaves data
     * stored under the old name unreachable, and two properties using one key would overwrite each
     * other.
     */
    companion object {
        /**
         * Constants for SharedPreferences Keys.
         */
        const val PREF_FIRST_TIME = "prefs.FIRST_TIME"
        const val PREF_LOGGED_IN = "prefs.LOGGED_IN"
        const val PREF_TOKEN = "prefs.TOKEN"
        const val PREF_UNIQUE_ID = "prefs.UNIQUE_ID"
        const val COMPANY_CODE = "prefs.COMPANY_CODE"
        const val FROM_QR = "prefs.FROM_QR"
        const val LOCAL_HAS_CHANGED = "prefs.LOCAL_HAS_CHANGED"
        const val LAST_SEARCHED_MEMBER_ID = "prefs.last_searched_member_id"
        const val IMAGE_DB = "prefs.image_db"
        const val RECORD_DB = "prefs.record_db"
        const val PHONE_NUMBER = "prefs.phone_number"
        const val EMAIL = "prefs.email"
        const val UserID = "prefs.UserID"
        const val LANGUAGE = "prefs.LANGUAGE"
        const val DATABASE_NAME = "prefs.DATABASE_NAME"
        const val DATABASE_USER = "prefs.DATABASE_USER"
        const val DATABASE_PASSWORD = "prefs.DATABASE_PASSWORD"
        const val SERVER_IP = "prefs.SERVER_IP"
        const val SERVER_PORT = "prefs.SERVER_PORT"
        const val FCM_TOKEN = "prefs.FCM_TOKEN"
        const val TEMP_DATABASE_NAME = "prefs.TEMP_DATABASE_NAME"
        const val TEMP_DATABASE_USER = "prefs.TEMP_DATABASE_USER"
        const val TEMP_DATABASE_PASSWORD = "prefs.TEMP_DATABASE_PASSWORD"
        const val TEMP_SERVER_IP = "prefs.TEMP_SERVER_IP"
        const val TEMP_SERVER_PORT = "prefs.TEMP_SERVER_PORT"
        const val DIRECT_TO_BIMA = "prefs.DIRECT_TO_BIMA"
        const val BIMA_USER = "prefs.BIMA_USER"
        const val BIMA_PASSWORD = "prefs.BIMA_PASSWORD"

        const val AutoFillName = "prefs.AUTOFILL_NAME"
        const val AutoFillProvince = "prefs.AUTOFILL_PROVINCE"
        const val AutoFillDistrict = "prefs.AUTOFILL_DISTRICT"
        const val AutoFillPalika = "prefs.AUTOFILL_PALIKA"
        const val AutoFillWard = "prefs.AUTOFILL_WARD"
        const val AutoFillAge = "prefs.AUTOFILL_AGE"
        const val AutoFillAgeType = "prefs.AUTOFILL_TYPE"
        const val AutoFillContactNo = "prefs.AUTOFILL_CONTACT_NO"
        const val AutoFillGender = "prefs.AUTOFILL_GENDER"

        const val HospitalDetails = "prefs.HOSPITAL_DETAILS"

    }
}
