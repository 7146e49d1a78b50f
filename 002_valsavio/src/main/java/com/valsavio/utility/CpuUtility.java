package com.valsavio.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Reads the processor's description and clock from the platform's /proc and /sys files.
 * Frequencies are in kHz, as the kernel gives them; 0 where the file cannot be read.
 */
public class CpuUtility
{
	private static final String CPU_DIR = "/sys/devices/system/cpu/";
	/**
	 * Only cpu0's clock is read; other cores can run at other frequencies.
	 */
	private static final String FREQ_DIR = CPU_DIR + "cpu0/cpufreq/";

	public static String getCpuInfo()
	{
		String info = readFile("/proc/cpuinfo");
		// An unreadable file gives an empty string, never null.
		return info == null ? "" : info;
	}

	public static int getCPUFrequencyCur()
	{
		return readInt(FREQ_DIR + "scaling_cur_freq");
	}

	public static int getCPUFrequencyMin()
	{
		return readInt(FREQ_DIR + "cpuinfo_min_freq");
	}

	public static int getCPUFrequencyMax()
	{
		return readInt(FREQ_DIR + "cpuinfo_max_freq");
	}

	/**
	 * The cpuN folders the kernel lists; the runtime's count when they cannot be listed.
	 */
	public static int getNumCores()
	{
		// Matches cpu0, cpu1 and so on, but not other entries in that folder such as cpufreq.
		final Pattern core = Pattern.compile("cpu[0-9]+");
		String[] names = new File(CPU_DIR).list();
		if (names == null)
		{
			// list() gives null when the folder cannot be read.
			return Runtime.getRuntime().availableProcessors();
		}
		int cores = 0;
		for (String name : names)
		{
			if (core.matcher(name).matches())
			{
				cores++;
			}
		}
		return cores;
	}

	private static int readInt(String path)
	{
		String text = readFile(path);
		try
		{
			// trim removes the newline readFile appends, and any non-numeric text reads as 0.
			return text == null ? 0 : Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private static String readFile(String path)
	{
		StringBuilder text = new StringBuilder();
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try
			{
				String line;
				while ((line = reader.readLine()) != null)
				{
					// Every line gets '\n', the last one included.
					text.append(line).append('\n');
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch (IOException e)
		{
			Logger.print("Cannot read " + path);
			return null;
		}
		return text.toString();
	}
}
