/*
 * Gathers CPU details, clock figures and core count from CpuUtility once, when each instance is
 * built.
 */
package com.valsavio.android.device;

import com.valsavio.utility.CpuUtility;

public class CpuInfo
{
	public String	info		= CpuUtility.getCpuInfo();
	public int		freq		= CpuUtility.getCPUFrequencyCur();
	public int		freqMin		= CpuUtility.getCPUFrequencyMin();
	public int		freqMax		= CpuUtility.getCPUFrequencyMax();
	public int		numCores	= CpuUtility.getNumCores();
}
