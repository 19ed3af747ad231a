/*
 * Starts the three server stand-ins on this machine (loopback) and prints where each listens:
 * the company API, the Bima claim server and the hospital SQL Server. Their data comes from the
 * arguments: a company code, a user name and password for it, and the Bima user and password.
 * Run: mvn -q test-compile exec:java (see README).
 */
package com.dalrera.docscanner.stubs;

import java.nio.file.Files;

public class StubServers {
    public static final String API_USER = "YOUR_API_USERNAME";
    public static final String API_PASSWORD = "YOUR_API_PASSWORD";

    public static void main(String[] args) throws Exception {
        String companyCode = args.length > 0 ? args[0] : "HOSP";
        String user = args.length > 1 ? args[1] : "staff";
        String password = args.length > 2 ? args[2] : "staff";
        String bimaUser = args.length > 3 ? args[3] : "bima";
        String bimaPassword = args.length > 4 ? args[4] : "bima";
        int apiPort = Integer.getInteger("api.port", 8020);
        int bimaPort = Integer.getInteger("bima.port", 8021);
        int sqlPort = Integer.getInteger("sql.port", 1433);

        HospitalSqlServer sql = new HospitalSqlServer(sqlPort, "hospital", "docscanner", "docscanner");
        CompanyApiServer api = new CompanyApiServer(apiPort, API_USER, API_PASSWORD, Files.createTempDirectory("uploads"));
        api.addCompany(new CompanyApiServer.Company(companyCode, "Hospital", "", "", "127.0.0.1", String.valueOf(sql.getPort()),
                "hospital", "docscanner", "docscanner", bimaUser, bimaPassword));
        api.addUser(companyCode, user, password);
        BimaClaimServer bima = new BimaClaimServer(bimaPort);
        bima.addUser(bimaUser, bimaPassword);

        System.out.println("company API:       " + api.baseUrl() + "   (-Ddocscanner.baseUrl=" + api.baseUrl() + ")");
        System.out.println("Bima claim server: " + bima.baseUrl() + "   (-Ddocscanner.bimaUrl=" + bima.baseUrl() + ")");
        System.out.println("hospital SQL:      jdbc:jtds:sqlserver://127.0.0.1:" + sql.getPort() + "/hospital (user docscanner)");
        System.out.println("login: company " + companyCode + ", user " + user + ". Ctrl-C stops them.");
        Thread.currentThread().join();
    }
}
