/*
 * Operation kinds carried in Message.what.
 */
package com.melvero.mca.player;

public enum OperationType {
	
	UNKNOWN(0),
	DRM_INIT(1),
	DRM_PREPARE(2),
	DRM_RELEASE(3),
	DOWNLOAD_SRT(4),
	STOP(5);
    
    int code;
    
	private OperationType(int code) {
        this.code = code;
    }
	
	/**
	 * Codes equal declaration positions; out-of-range codes such as 9 or -1 yield UNKNOWN.
	 */
	public static OperationType fromCode(int pCode) {
		try {
			return OperationType.values()[pCode];
		} catch(Exception e) {
			return OperationType.values()[0];
		}
	}
    

}
