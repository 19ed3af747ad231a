package com.dalrera.docscanner.utils.connectionUtils

import com.dalrera.docscanner.data.Prefs
import java.sql.Connection
import java.sql.DriverManager

/**
 * Opens a connection to the hospital's SQL Server through the jTDS driver, at the server IP, port
 * and database that Prefs holds, as the database user Prefs holds.
 */
class SqlServerFunctions {
    fun ConnectToSQLServer(prefs: Prefs): Connection {
        Class.forName("net.sourceforge.jtds.jdbc.Driver")
        val url = "jdbc:jtds:sqlserver://${prefs.serverIp}:${prefs.serverPort}/${prefs.databaseName}"
        return DriverManager.getConnection(url, prefs.databaseUser, prefs.databasePassword)
    }
}
