// Stand-in for the host IDE's keyword library type, which cannot be had here.
package com.kms.katalon.core.testng.keyword;

public class TestNGRunnerResult {
}
