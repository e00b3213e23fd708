// Stands in for the database API's ValidateDatabaseProgressListener type (nothing here uses its members).
package com.welredex.ultralitejni12;

public interface ValidateDatabaseProgressListener {
}
