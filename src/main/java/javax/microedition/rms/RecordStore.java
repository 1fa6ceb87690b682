package javax.microedition.rms;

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
public final class RecordStore
{
	private final File file;
	private final Vector<byte[]> records = new Vector<byte[]>();

	private RecordStore(File file)
	{
		this.file = file;
	}

	private static File fileOf(String name)
	{
		return new File(ActivityHolder.ms_Activity.getFilesDir(), name + ".rms");
	}

	/** Opens the store; without create, a missing store throws RecordStoreException. */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException
	{
		RecordStore store = new RecordStore(fileOf(name));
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
				throw new RecordStoreException();
			}
		}
		catch (IOException e)
		{
			throw new RecordStoreException();
		}
		return store;
	}

	/** Deletes the store. */
	public static void deleteRecordStore(String name) throws RecordStoreException
	{
		if (!fileOf(name).delete())
		{
			throw new RecordStoreException();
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
	public void closeRecordStore()
	{
	}

	/** The number of records. */
	public int getNumRecords()
	{
		return records.size();
	}

	/** The id the next record will get. */
	public int getNextRecordID()
	{
		return records.size() + 1;
	}

	/** Adds a record and returns its id. */
	public int addRecord(byte[] data) throws RecordStoreException
	{
		records.addElement(data.clone());
		try
		{
			write();
		}
		catch (IOException e)
		{
			throw new RecordStoreException();
		}
		return records.size();
	}

	/** Reads the record with the given id. */
	public byte[] getRecord(int id) throws RecordStoreException
	{
		if (id < 1 || id > records.size())
		{
			throw new RecordStoreException();
		}
		return records.elementAt(id - 1).clone();
	}
}
