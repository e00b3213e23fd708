// Stands in for the native engine's validation progress data.
package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.ValidateDatabaseProgressData;

class JniValidateDatabaseProgressData implements ValidateDatabaseProgressData {
}
