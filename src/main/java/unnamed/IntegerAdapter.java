/*
 * Reads and writes Integer values for Gson. A JSON null reads as null, and any value is written as
 * a JSON number.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class IntegerAdapter extends TypeAdapter {

    @Override
	public Object read(JsonReader reader) throws IOException {
		return readInteger(reader);
	}

    @Override
	public void write(JsonWriter writer, Object value) throws IOException {
		writer.value((Number) value);
	}

	private static Integer readInteger(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			try {
				// nextInt accepts only values that fit an int exactly. Input such as 1.5 or
				// 3000000000 raises NumberFormatException, which is rethrown as
				// JsonSyntaxException.
				return reader.nextInt();
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}
		}
	}
}
