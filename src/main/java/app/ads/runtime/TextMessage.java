/*
 * Protobuf-lite style message with one string field whose presence is tracked in a bit field. The
 * runtime calls dynamicMethod with a code to get new instances, builders, schema info, the default
 * instance or the shared parser. The static initializer creates and registers the default
 * instance.
 */
package app.ads.runtime;

/**
 * Lite protobuf message holding a single string field.
 */
public final class TextMessage extends ProtoMessageBase<TextMessage, TextMessage.Builder>
        implements MessageView {
  public static final TextMessage DEFAULT_INSTANCE;
  public static volatile MessageParser<TextMessage> PARSER;
  public int bitField;
  public String text_ = "";

  public TextMessage() {}

  @Override
  public final Object dynamicMethod(int what, Object arg1, Object arg2) {
    // The code is mapped through MethodSwitchMap.indices at what minus one, and any unmapped case
    // throws UnsupportedOperationException.
    switch (MethodSwitchMap.indices[what - 1]) {
      case 1:
        return new TextMessage();
      case 2:
        return new Builder();
      case 3:
        {
          Object[] objects;
          objects = new Object[] {"", ""};
          String info = "";
          TextMessage temp = TextMessage.DEFAULT_INSTANCE;
          return new MessageSchemaInfo(temp, info, objects);
        }
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        {
          // Double-checked locking on the volatile PARSER builds the parser at most once, even
          // across threads.
          MessageParser<TextMessage> parser = PARSER;
          if (parser == null) {
            synchronized (TextMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new ProtoMessageBase.DefaultParser<>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      case 6:
        return (byte) 1;
      case 7:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends ProtoMessageBase.BaseBuilder<TextMessage, TextMessage.Builder>
          implements MessageView {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }

  public static void setText(TextMessage modifies, String value) {
    if (value == null) {
      // Throwing null raises a NullPointerException, so a null value is rejected before any field
      // changes.
      throw null;
    }
    // Bit 0 marks the text field as set.
    modifies.bitField |= 1;
    modifies.text_ = value;
  }

  static {
    // This runs at class initialization, so DEFAULT_INSTANCE exists before any Builder passes it
    // to super.
    TextMessage message = new TextMessage();
    DEFAULT_INSTANCE = message;
    ProtoMessageBase.defaultInstances.put(TextMessage.class, message);
  }
}
