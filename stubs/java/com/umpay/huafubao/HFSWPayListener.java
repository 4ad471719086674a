// Stand-in for the Umpay Huafubao (phone bill) SDK's result listener.
package com.umpay.huafubao;

public interface HFSWPayListener {

	void onResult(boolean success);
}
