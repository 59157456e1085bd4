/*
 * Converts enum constants to and from JSON strings for Gson. The constructor fills two opposite
 * lookup maps, using a constant's SerializedName value when it has one and its declared name
 * otherwise. read and write each consult one of these maps.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter {
    private final Map<String, T> nameToConstant = new HashMap<String, T>();
    private final Map<T, String> constantToName = new HashMap<T, String>();

    @Override
    public Object read(JsonReader reader) throws IOException {

    	 if (reader.peek() == JsonToken.NULL) {
    		 reader.nextNull();
    		 return null;
    	 } else {
    		 // A string that matches no name, such as a constant's declared name when an
    		 // annotation renamed it, reads as null rather than failing.
    		 return nameToConstant.get(reader.nextString());
    	 }
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
      // Both a null value and a constant missing from the map pass a null string, which JsonWriter
      // writes as JSON null.
      writer.value(value == null ? null : constantToName.get(value));
    }

    public EnumTypeAdapter(Class<T> classOfT) {
      try {
          for (T constant : classOfT.getEnumConstants()) {
          String name = constant.name();
          SerializedName annotation = classOfT.getField(name).getAnnotation(SerializedName.class);
          if (annotation != null) {
              name = annotation.value();
          }
          nameToConstant.put(name, constant);
          constantToName.put(constant, name);
          }
      } catch (NoSuchFieldException e) {
          // Every enum constant is a public field of its own name, so getField finds each name
          // taken from getEnumConstants.
          throw new AssertionError();
      }
    }
  }
