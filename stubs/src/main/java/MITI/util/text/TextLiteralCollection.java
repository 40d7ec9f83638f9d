// Stand-in for the bridge host: texts by key.
package MITI.util.text;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class TextLiteralCollection
{
    private final Map<String, TextLiteral> literals = new HashMap<>();

    public TextLiteralCollection(String name)
    {
    }

    public TextLiteral getLiteral(String key)
    {
        return literals.get(key);
    }

    public class TextLiteral
    {
        private final String text;

        public TextLiteral(String key, String text)
        {
            this.text = text;
            literals.put(key, this);
        }

        public String getText()
        {
            return text;
        }

        public void log(Object... args)
        {
            System.out.println(MessageFormat.format(text, args));
        }
    }
}
