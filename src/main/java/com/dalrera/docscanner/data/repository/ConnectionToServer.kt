/*
 * Runs the scanner app's SQL Server queries: it checks a login, lists OPD patients for a date with
 * an optional search, fetches a patient's latest claim code, looks up one patient, and stores a
 * scanned file's bytes. Each public method opens its own connection through
 * SqlServerFunctions.ConnectToSQLServer with the shared prefs. It then runs its statements, closes
 * the connection and wraps the rows in a response whose status is "success" or "error". Any
 * Exception in the try block is logged, a close is attempted and a fixed "couldn't connect" error
 * response is returned instead of the exception. Apart from prefs, no state carries over between
 * calls, so the methods can be called in any order.
 */
package com.dalrera.docscanner.data.repository

import android.content.Context
import androidcommon.extension.loggerE
import com.dalrera.docscanner.data.Prefs
import com.dalrera.docscanner.domain.apiResponse.ClaimDetails
import com.dalrera.docscanner.domain.apiResponse.ClaimDetailsResponse
import com.dalrera.docscanner.domain.apiResponse.LoginResponse
import com.dalrera.docscanner.domain.apiResponse.PatientViewListResponse
import com.dalrera.docscanner.domain.apiResponse.PatientViewResponse
import com.dalrera.docscanner.domain.apiResponse.UploadToDBResponse
import com.dalrera.docscanner.domain.apiResponse.ViewIPDPatient
import com.dalrera.docscanner.utils.connectionUtils.SqlServerFunctions
import java.io.File
import java.io.IOException
import java.sql.Connection
import java.sql.ResultSet

/**
 * Holds only the connection settings; every query method passes prefs to ConnectToSQLServer on
 * each call, so changes to prefs apply from the next call on.
 */
class ConnectionToServer(
    var prefs:Prefs
) {
    /**
     * Counts the tblUserSetup rows matching both credentials, then reads the DocAccessUser and
     * DocAccessPassword hospital settings. Zero matches gives an error. One or more gives success,
     * with those settings returned as bimaUsername and bimaPassword, or "" for any setting that
     * has no row.
     */
    fun getUserDetails(context: Context, userName: String, password: String):LoginResponse{
        var docAccessUser = ""
        var docAccessPassword = ""
        loggerE("running", "thisTest")
        val sql =
            "Select UserID,FullName,Department from tblUserSetup where UserName=? and Password=? "
        var resultEntries =0
        var connection: Connection? = null
        try {
            val connectionClass = SqlServerFunctions()
            loggerE(prefs.toString(), "thisTest")
            connection = connectionClass.ConnectToSQLServer(prefs)
            loggerE(connection.toString(), "thisTest")
            val statement = connection.createStatement()
            val loginStatement = connection.prepareStatement(sql)
            loginStatement.setString(1, userName)
            loginStatement.setString(2, password)
            val resultSet: ResultSet = loginStatement.executeQuery()
            // Only the row count is used; the selected columns are never read, and two matching
            // users still count as a success.
            while (resultSet.next()){
                resultEntries++
            }
            // This settings query runs even when no user matched; its values only reach the caller
            // in the success branch below.
            val resultSet2: ResultSet =
                statement.executeQuery("SELECT * FROM TBLHospitalSetting where SettingName = 'DocAccessUser' or SettingName ='DocAccessPassword'")
            // If a setting name appears on several rows, the value from the last row read wins.
            while (resultSet2.next()) {
                if(resultSet2.getString("SettingName")=="DocAccessUser"){
                    docAccessUser = resultSet2.getString("SettingValue")
                }
                if(resultSet2.getString("SettingName")=="DocAccessPassword"){
                    docAccessPassword = resultSet2.getString("SettingValue")
                }
            }
            connection.close()
        } catch (e: Exception){
            loggerE(e.toString(), "thisTestt")
            // A failing close is swallowed so the error response below is still returned.
            runCatching { connection?.close() }
            return LoginResponse(status = "error", message = "Sorry couldn't connect to server", bimaUsername = "", bimaPassword = "")

        }
        // Reached only when the try block finished, so a zero count here means the query ran and
        // matched nothing, not that the server was unreachable.
        return if (resultEntries == 0) {
            LoginResponse(status = "error", message = "User Name or Password is incorrect", bimaUsername = "", bimaPassword = "")
        } else  {
            LoginResponse(status = "success", message = "success", bimaUsername = docAccessUser, bimaPassword = docAccessPassword)

        }
    }
    /**
     * Returns the non-cancelled OPD registrations for selectedDate, each joined with its
     * tblClaimCodes row. The join is LEFT, so a patient with no claim row still appears, and a
     * patient with several claim rows appears once per row. isFiltered adds a name or UHID search
     * and decides how many parameters are bound.
     */
    fun getOpdPatientViewList(isFiltered: Boolean, selectedDate: String, query: String):PatientViewListResponse{
        loggerE("running", "thisTest")
        // IsBima is the joined OccupiedUHID, so it equals the patient's UHID when a claim row
        // exists and 0 otherwise; IsClaimed likewise falls back to 0.
        val sql = if (isFiltered){
            "SELECT [UHID]\n" +
                    "      ,[Regno]\n" +
                    "      ,[Salutation]\n" +
                    "      ,[Fname]\n" +
                    "      ,[Mname]\n" +
                    "      ,[Lname]\n" +
                    "      ,[Address]\n" +
                    "      ,[SrNo]\n" +
                    "      ,[IsCancel]\n" +
                    "      ,[Age]\n" +
                    "      ,[AgeType]\n" +
                    "      ,[Sex]\n" +
                    "      ,ISNULL(tblClaimCodes.IsClaimed, 0 ) as IsClaimed\n" +
                    "      ,ISNULL(tblClaimCodes.OccupiedUHID, 0 ) as IsBima\n" +
                    "  FROM [ViewOPDPatient] LEFT JOIN [tblClaimCodes] on ViewOPDPatient.UHID = tblClaimCodes.OccupiedUHID" +
                    " Where ViewOPDPatient.IsCancel=0 and ViewOPDPatient.RegDate =?" +
                    " and (ViewOPDPatient.Fname like ? or ViewOPDPatient.Lname like ? or ViewOPDPatient.UHID like ?)"
        } else {
            "SELECT [UHID]\n" +
                    "      ,[Regno]\n" +
                    "      ,[Salutation]\n" +
                    "      ,[Fname]\n" +
                    "      ,[Mname]\n" +
                    "      ,[Lname]\n" +
                    "      ,[Address]\n" +
                    "      ,[SrNo]\n" +
                    "      ,[IsCancel]\n" +
                    "      ,[Age]\n" +
                    "      ,[AgeType]\n" +
                    "      ,[Sex]\n" +
                    "      ,ISNULL(tblClaimCodes.IsClaimed, 0 ) as IsClaimed\n" +
                    "      ,ISNULL(tblClaimCodes.OccupiedUHID, 0 ) as IsBima\n" +
                    "  FROM [ViewOPDPatient] LEFT JOIN [tblClaimCodes] on ViewOPDPatient.UHID = tblClaimCodes.OccupiedUHID" +
                    " Where ViewOPDPatient.IsCancel=0 and ViewOPDPatient.RegDate =?"
        }
        var list = mutableListOf<ViewIPDPatient>()
        loggerE(sql, "thisTesttt")
        var connection: Connection? = null
        try {
            val connectionClass = SqlServerFunctions()
            loggerE(prefs.toString(), "thisTest")
            connection = connectionClass.ConnectToSQLServer(prefs)
            loggerE(connection.toString(), "thisTest")
            val statement = connection.prepareStatement(sql)
            statement.setString(1, selectedDate)
            // The filtered query has four placeholders and the unfiltered one has one, so this
            // branch must match the SQL chosen above. For query "ram", Fname and Lname are bound
            // to "%ram%" (substring match), while UHID is bound to "ram" with no wildcards, so it
            // matches only the exact value.
            if (isFiltered) {
                statement.setString(2, "%$query%")
                statement.setString(3, "%$query%")
                statement.setString(4, query)
            }
            val resultSet: ResultSet = statement.executeQuery()
            while (resultSet.next()) {
                val uhid = resultSet.getInt("UHID")
                // The SQL names the column Regno; JDBC column labels are matched
                // case-insensitively, so "RegNo" finds it.
                val regNo = resultSet.getInt("RegNo")
                val salutation = resultSet.getString("Salutation")
                val fname = resultSet.getString("Fname")
                val mname = resultSet.getString("Mname")
                val lname = resultSet.getString("Lname")
                val address = resultSet.getString("Address")
                val srNo = resultSet.getInt("SrNo")
                val isCancel = resultSet.getInt("IsCancel")
                val age = resultSet.getInt("Age")
                val ageType = resultSet.getString("AgeType")
                val sex = resultSet.getString("Sex")
                val isBima = resultSet.getInt("IsBima")
                val isClaimed = resultSet.getInt("IsClaimed")
                // Builds the shared ViewIPDPatient type from an OPD row; positions the OPD view
                // does not supply are filled with constants.
                val patient = ViewIPDPatient(uhid, regNo, 0, "", salutation, fname, mname, lname, address, srNo, 0, isCancel, age, ageType, sex, false, isClaimed, isBima)
                list.add(
                    patient
                )
            }
            connection.close()
        } catch (e: Exception) {
            loggerE(e.toString(), "thisTesttt")
            runCatching { connection?.close() }
            // The list is filled row by row, so on an exception it holds any rows read before the
            // failure.
            return PatientViewListResponse(list, "error", "Sorry couldn't connect to server")
        }
        loggerE(list.toString(), "thisTesttt")
        return PatientViewListResponse(list, "success", "Success")
    }
    /**
     * Picks the single tblClaimCodes row for this UHID with the latest StartDate. uhid is written
     * into the SQL text rather than bound as a parameter.
     */
    fun getClaimCode(uhid: Int): ClaimDetailsResponse {
        loggerE("running", "thisTest")
        val sql = "SELECT TOP (1) * FROM tblClaimCodes where OccupiedUHID='$uhid' ORDER by StartDate DESC"
        loggerE(sql, "thisTesttt")
        var details:ClaimDetails? = null
        var connection: Connection? = null
        try {
            val connectionClass = SqlServerFunctions()
            loggerE(prefs.toString(), "thisTest")
            connection = connectionClass.ConnectToSQLServer(prefs)
            loggerE(connection.toString(), "thisTest")
            val statement = connection.createStatement()
            val resultSet: ResultSet = statement.executeQuery(sql)
            // TOP (1) gives at most one row, so this loop sets details once or leaves it null.
            while (resultSet.next()){
                val aclId:Int = resultSet.getInt("ACLID")
                val claimId = resultSet.getString("ClaimID")
                val isActive = resultSet.getInt("IsActive")
                val occupiedUHID = resultSet.getString("OccupiedUHID")
                val insuranceID = resultSet.getString("InsuranceID")
                val isOccupied = resultSet.getInt("IsOccupied")
                val isClaimed = resultSet.getInt("IsClaimed")
                details = ClaimDetails(
                    ACLID= aclId,
                    claimId,
                    isActive = isActive,
                    occupiedUHID = occupiedUHID,
                    insuranceID = insuranceID,
                    isOccupied = isOccupied,
                    isClaimed = isClaimed
                )
            }
            connection.close()
        } catch (e: Exception){
            loggerE(e.toString(), "thisTesttt")
            runCatching { connection?.close() }
            return ClaimDetailsResponse(details, "error", "Sorry couldn't connect to server")

            }
        loggerE(details.toString(), "thisTesttt")
        // A UHID with no claim row still reports success with null details, so callers must check
        // details themselves.
        return ClaimDetailsResponse(details, "success", "Success")
    }
    /**
     * Looks up one non-cancelled OPD patient by UHID, binding result as a string. ORDER BY RegNo
     * DESC with TOP (1) keeps the highest registration number when the UHID has several.
     */
    fun getOpdPatientView(result: String): PatientViewResponse {
        loggerE("running", "thisTest")
        val sql =
            "SELECT Top (1) [UHID]" +
                    ",[Regno]" +
                    ",[Salutation]" +
                    ",[Fname]" +
                    ",[Mname]" +
                    ",[Lname]" +
                    ",[Address]" +
                    ",[SrNo]" +
                    ",[IsCancel]" +
                    ",[Age]" +
                    ",[AgeType]" +
                    ",[Sex]" +
                    " FROM [ViewOPDPatient] Where IsCancel=0 and UHID = ? ORDER by RegNo DESC"
        loggerE(sql, "thisTesttt")
        var patient:ViewIPDPatient? = null
        var connection: Connection? = null
        try {
            val connectionClass = SqlServerFunctions()
            loggerE(prefs.toString(), "thisTest")
            connection = connectionClass.ConnectToSQLServer(prefs)
            loggerE(connection.toString(), "thisTest")
            val statement = connection.prepareStatement(sql)
            statement.setString(1, result)
            val resultSet: ResultSet = statement.executeQuery()
            while (resultSet.next()) {
                val uhid = resultSet.getInt("UHID")
                val regNo = resultSet.getInt("RegNo")
                val salutation = resultSet.getString("Salutation")
                val fname = resultSet.getString("Fname")
                val mname = resultSet.getString("Mname")
                val lname = resultSet.getString("Lname")
                val address = resultSet.getString("Address")
                val srNo = resultSet.getInt("SrNo")
                val isCancel = resultSet.getInt("IsCancel")
                val age = resultSet.getInt("Age")
                val ageType = resultSet.getString("AgeType")
                val sex = resultSet.getString("Sex")
                // The last two constructor positions are fixed at 1 here, whereas the list method
                // fills them from IsClaimed and IsBima.
                patient =
                    ViewIPDPatient(uhid, regNo, 0, "", salutation, fname, mname, lname, address, srNo, 0, isCancel, age, ageType, sex, false, 1, 1)
            }
            connection.close()
        } catch (e: Exception) {
            loggerE(e.toString(), "thisTesttt")
            runCatching { connection?.close() }
            return PatientViewResponse(patient, "error", "Sorry couldn't connect to server")
        }
        loggerE(patient.toString(), "thisTesttt")
        // No row for the UHID is not a success: callers read tblPatient only on success.
        return PatientViewResponse(patient, if (patient != null) "success" else "error", if (patient != null) "Success" else "UHID not found")
    }
    /**
     * Inserts one tblDocumentFiles row holding the UHID, the claim code and the file's full
     * contents.
     */
    fun uploadToDB(
        file: File,
        uhid: String,
        companyCode: String,
        claimCode: String
    ):UploadToDBResponse{
        var connection: Connection? = null
        try {
            val connectionClass = SqlServerFunctions()
            loggerE(prefs.toString(), "thisTest")
            connection = connectionClass.ConnectToSQLServer(prefs)
            loggerE(connection.toString(), "thisTest")
            val insertSQL =
                "INSERT INTO tblDocumentFiles (UHID,ClaimCode, DocsFile)" +
                        "VALUES (?,?,?)"
            val preparedStatement = connection.prepareStatement(insertSQL)
            // uhid and claimCode must be decimal integers; for example "12a" throws
            // NumberFormatException, which the catch below reports as a connection error.
            preparedStatement.setInt(1, uhid.toInt())
            preparedStatement.setInt(2, claimCode.toInt())
            // The whole file is read into memory and sent as a single byte parameter, so memory
            // use grows with the file size.
            preparedStatement.setBytes(3, file.readBytes())
            preparedStatement.execute()
            // Reached only after execute returned without an exception, which is what the success
            // response below relies on.
            connection.close()
        } catch (e: Exception) {
            loggerE(e.toString(), "thisTesttt")
            runCatching { connection?.close() }
            return UploadToDBResponse("Sorry couldn't connect to server", status = "error")

        }
        return UploadToDBResponse("Success, File Saved", "success")
    }

    /**
     * Returns the file's full contents as one array; an unreadable file raises IOException.
     */
    @Throws(IOException::class)
    private fun File.getBytes(): ByteArray {
        return this.readBytes()
    }
}
