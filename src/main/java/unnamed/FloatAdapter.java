/*
 * Reads and writes Float values for Gson. A JSON null reads as null. A number is read as a double
 * and then narrowed, so 0.1 becomes the nearest float. Writing emits a plain JSON number.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FloatAdapter extends TypeAdapter {

    @Override
	public Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			return (float) reader.nextDouble();
		}
	}

    @Override
	public void write(JsonWriter writer, Object value) throws IOException {
		writer.value((Number) value);
	}

}
