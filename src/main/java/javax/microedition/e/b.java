package javax.microedition.e;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.engine.ActivityHolder;

/**
 * A record store, kept as one file in the app's files directory so that it lasts across starts.
 * Record ids run from 1 in the order the records were added.
 */
public final class b
{
	private final File file;
	private final Vector<byte[]> records = new Vector<byte[]>();

	private b(File file)
	{
		this.file = file;
	}

	private static File fileOf(String name)
	{
		return new File(ActivityHolder.ms_Activity.getFilesDir(), name + ".rms");
	}

	/** Opens the store; without create, a missing store throws c. */
	public static b a(String name, boolean create) throws c
	{
		b store = new b(fileOf(name));
		try
		{
			if (store.file.exists())
			{
				DataInputStream in = new DataInputStream(new FileInputStream(store.file));
				try
				{
					for (int count = in.readInt(); count > 0; --count)
					{
						byte[] record = new byte[in.readInt()];
						in.readFully(record);
						store.records.addElement(record);
					}
				}
				finally
				{
					in.close();
				}
			}
			else if (create)
			{
				store.write();
			}
			else
			{
				throw new c();
			}
		}
		catch (IOException e)
		{
			throw new c();
		}
		return store;
	}

	/** Deletes the store. */
	public static void a(String name) throws c
	{
		if (!fileOf(name).delete())
		{
			throw new c();
		}
	}

	private void write() throws IOException
	{
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try
		{
			out.writeInt(records.size());
			for (byte[] record : records)
			{
				out.writeInt(record.length);
				out.write(record);
			}
		}
		finally
		{
			out.close();
		}
	}

	/** Closes the store; every change is already written, so a deleted store stays deleted. */
	public void a()
	{
	}

	/** The number of records. */
	public int b()
	{
		return records.size();
	}

	/** The id the next record will get. */
	public int c()
	{
		return records.size() + 1;
	}

	/** Adds a record and returns its id. */
	public int a(byte[] data) throws c
	{
		records.addElement(data.clone());
		try
		{
			write();
		}
		catch (IOException e)
		{
			throw new c();
		}
		return records.size();
	}

	/** Reads the record with the given id. */
	public byte[] a(int id) throws c
	{
		if (id < 1 || id > records.size())
		{
			throw new c();
		}
		return records.elementAt(id - 1).clone();
	}
}
