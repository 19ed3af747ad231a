/*
 * Stand-in for the jTDS SQL Server JDBC driver, under its class name, for this machine, where no
 * SQL Server can run. It accepts the jdbc:jtds:sqlserver://host:port/database URL that
 * SqlServerFunctions builds and hands on to the H2 server that HospitalSqlServer runs at that host
 * and port (MSSQLServer mode), with the same database, user and password, so a wrong address,
 * database or password fails as it would on a real server. A device build bundles the real jTDS
 * driver (net.sourceforge.jtds:jtds 1.3.1) in its place.
 */
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Driver implements java.sql.Driver {
    private static final Pattern URL = Pattern.compile("jdbc:jtds:sqlserver://([^:/;]+)(?::(\\d+))?/([^;]+).*");

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            return null;
        }
        String port = m.group(2) == null ? "1433" : m.group(2);
        String h2Url = "jdbc:h2:tcp://" + m.group(1) + ":" + port + "/mem:" + m.group(3)
                + ";MODE=MSSQLServer;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
        return new org.h2.Driver().connect(h2Url, info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:jtds:sqlserver://");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
