/*
 * Plain holder pairing an int id with an int result, both public and set by the constructor.
 */
package com.nd.commplatform.util;

class Result {

	public Result(int id, int result) {
		mId = id;
		mResult = result;
	}
	
	public int mId;
	public int mResult;
}
