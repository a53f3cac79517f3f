/*
 * Holds one test record: name, result and date as strings, empty by default, plus a numeric id,
 * with plain getters and setters.
 */
package it.ery86.mammapp;

public class Test{
	private String testName;
	private String testResult;
	private String testDate;
	private int testId;
	
	public Test(){
		testName = "";
		testResult =  "";
		testDate = "";
	}
	
	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestName() {
		return testName;
	}
	
	public void setTestResult(String testResult) {
		this.testResult = testResult;
	}

	public String getTestResult() {
		return testResult;
	}
	
	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}

	public String getTestDate() {
		return testDate;
	}

	public void setTestId(int testId) {
		this.testId = testId ;
		
	}

	public int getTestId(){
		return this.testId;
	}
}
