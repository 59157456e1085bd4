package unnamed;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Lets Gson read an object's property name as if it were a value, as needed for map keys.
 */
public final class JsonReaderAccessImpl extends JsonReaderInternalAccess {

	@Override
	public void promoteNameToValue(JsonReader reader) throws IOException {
		if (reader instanceof JsonTreeReader) {
			((JsonTreeReader) reader).promoteNameToValue();
		} else {
			int p = JsonReader.a(reader);
			if (p == 0) {
				p = JsonReader.b(reader);
			}
			if (p == 13) {
				JsonReader.a(reader,9);
			} else if (p == 12) {
				JsonReader.a(reader,8);
			} else if (p == 14) {
				JsonReader.a(reader,10);
			} else {
				// Any state other than the three handled codes means the reader is not positioned
				// at a name.
				throw new IllegalStateException("Expected a name but was " + reader.peek() + "  at line " + JsonReader.c(reader) + " column " + JsonReader.d(reader));
			}
		}
	}

}
