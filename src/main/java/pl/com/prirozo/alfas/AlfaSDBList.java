/*
 * Keeps the rows of a database-backed list view and loads them in batches. OpenList calls the
 * subclass's OpenListBody and empties the list. It then posts a Runnable on an Android Handler,
 * which calls GetNext100 every 600 ms for as long as each batch comes back full. Subclasses add
 * rows with addElem inside GetNext100Body and call CloseList once their source runs out. The inner
 * cursor gives a CursorAdapter only the row count and the column names.
 */
package pl.com.prirozo.alfas;

import android.database.AbstractCursor;
import android.os.Handler;

import java.util.ArrayList;

class AlfaSDBList
{
	// obslugiwane przez DB liste danych pobieranych "sekwencyjnie" (po kilka-kilkadziesiat rekordow na zapytanie utworzone DBLib-u)
	// lista wlasciwa jest pobierana przez DBLib, porcje danych w postaci obiektow java	

	protected ArrayList<AlfaSDBListElem> mElem;
	/**
	 * Row count read by the cursor and the adapters; addElem keeps it equal to mElem.size(), and
	 * OpenList resets both together.
	 */
	public  int mListlen = 0;
	public int getNext100Skok = 100;	// ile elementow pobierac naraz w jednym kroku asynchronicznego pobierania

	DBLib DBObj;
	protected AlfaSVLV vList;

	protected Handler mHandler;
	protected Runnable mUpdateTask;


	public String[] nazwyKol = { "_id", "nazwa" };



    public void SetWzorzec(String wzorzec,int wzorzecNr){
    }
	

	/**
	 * Subclass hooks; the base versions do nothing and return 0, and OpenList starts loading only
	 * when OpenListBody returns 0.
	 */
	protected int OpenListBody()
	{
		int rc=0;
		return rc;
	}

	protected int GetNext100Body()
	{
		int rc=0;
		return rc;
	};
	
	protected int CloseListBody()
	{
		return 0;
	}

	private boolean _listIsLoading = false;		// calosc listy jest pobierana ("read in progress")

	AlfaSDBList(AlfaSVLV _vList)
	{
		vList = _vList;
		DBObj = AlfaS.gi().DBObj;
		mElem = new ArrayList<AlfaSDBListElem>();
		mCursor = new AlfaSDBListCursor();
	}
	
	/**
	 * Minimal cursor for CursorAdapter: only getCount and the column names are real, and every
	 * value getter returns a fixed placeholder, so row content has to be read through getElem.
	 */
	class AlfaSDBListCursor extends AbstractCursor
	{
		public AlfaSDBList getMyDBList()
		{
			return AlfaSDBList.this;
		}
		
		@Override
		public int getCount()
		{
			return mListlen;
		}

		@Override
		public String[] getColumnNames()
		{
			return nazwyKol;
		}
		
		@Override
		public double getDouble(int position)
		{
			return 0;
		}

		@Override
		public float getFloat(int position)
		{
			return 0;
		}

		@Override
		public int getInt(int position)
		{
			return 0;
		}

		@Override
		public long getLong(int column)
		{
			return 0;
		}

		@Override
		public short getShort(int column)
		{
			return 0;
		}

		@Override
		public String getString(int column)
		{
			return "<error>";
		}

		@Override
		public boolean isNull(int column)
		{
			return false;
		}
		
		@Override
		public int getColumnIndexOrThrow(String columnName)
		{
			return getColumnIndex(columnName);
		}

		/**
		 * Any name other than "_id" maps to column 1, so getColumnIndexOrThrow cannot throw.
		 */
		@Override
		public int getColumnIndex(String columnName)
		{
			int rc;
			if ("_id".equals(columnName))
				rc = 0;
			else
				rc = 1;
			return rc;
		}
	}

	public AlfaSDBListCursor mCursor;

	/**
	 * Appends and counts in one step so that mListlen cannot drift from mElem.
	 */
	private void addElem(AlfaSDBListElem e)
	{
		mElem.add(e);
		mListlen++;
				
	}
	public void addElem(int id0, String str0)
	{
		AlfaSDBListElem e = new AlfaSDBListElem(id0, str0);
		addElem(e);
	}
	public void addElem(int id0, String str0, int id1)
	{
		AlfaSDBListElemExtId1 e = new AlfaSDBListElemExtId1(id0, str0, id1);
		addElem(e);
	}
	public void addElem(int id0, String str0, double d1, double d2)
	{
		AlfaSDBListElemExtD2 e = new AlfaSDBListElemExtD2(id0, str0, d1, d2);
		addElem(e);
	}
	
	public AlfaSDBListElem getElem(int position)
	{
		return mElem.get(position);
	}

	protected int OpenList()
	{
		int rc=0;
		
		// Reopening during a load first removes the pending task and closes the old source, so the
		// old source stops feeding the list before the new one is opened.
		if (_listIsLoading == true)
			CloseList();
		
		rc = OpenListBody();
		if (rc == 0)
		{
			_listIsLoading = true;
			mListlen = 0;
			mElem.clear();
			vList.dbListContentChanged();

			// (re)init handlera asynch pobierajacego
			mHandler = new Handler();
			mUpdateTask = new Runnable()
			{
				public void run()
				{
					// A full batch, for example 30 rows when getNext100Skok is 30, means more rows
					// may follow, so the task reposts itself. A short batch, 0 included, ends the
					// loading, and the shown subclass bodies have already called CloseList by
					// then.
					if (GetNext100() == getNext100Skok)
						mHandler.postDelayed(this, 600);
					else	// zatrzymaj asynchroniczne pobieranie
					{
						mHandler = null;
						_listIsLoading = false;
					}
				}
			};
			mHandler.removeCallbacks(mUpdateTask);
			// The first batch is fetched 100 ms after opening, on the thread whose Looper the new
			// Handler was created on.
			mHandler.postDelayed(mUpdateTask, 100);
		}
			
		return rc;
	}
	
	/**
	 * Passes on the batch size from GetNext100Body and refreshes the view only when rows were
	 * added.
	 */
	protected int GetNext100()
	{
		int rc;
		rc = GetNext100Body();
		if (rc > 0)
		{
			vList.dbListContentChanged();
		}
		return rc;
	}

	protected int CloseList()
	{
		// Expects a load to be running, because it dereferences mHandler.
		mHandler.removeCallbacks(mUpdateTask);
		mHandler = null;
		_listIsLoading = false;
		
		CloseListBody();
		return 0;
	}

	public boolean listIsLoading()
	{
		return _listIsLoading;
	}
	

}
