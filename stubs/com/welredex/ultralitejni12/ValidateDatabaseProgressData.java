// Stands in for the database API's ValidateDatabaseProgressData type (nothing here uses its members).
package com.welredex.ultralitejni12;

public interface ValidateDatabaseProgressData {
}
