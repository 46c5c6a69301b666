// Stand-in for the maker's JDBC model library; a small working replacement for the first step of
// an accessing path, which calls a method of a handler class to get the table's data.
package com.mirevo.jdbc.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.w3c.dom.Element;

public class DirectAccessingPath extends AbstractAccessingPath
{
    protected String handler;
    protected boolean staticHandler;

    public String getHandler()
    {
        return handler;
    }

    public void setHandler(String handler)
    {
        this.handler = handler;
    }

    public boolean isStaticHandler()
    {
        return staticHandler;
    }

    public void setStaticHandler(boolean staticHandler)
    {
        this.staticHandler = staticHandler;
    }

    // The handler's method named by this path, with this path's parameter types.
    public Method getMethod(Class handlerClass) throws NoSuchMethodException
    {
        Class[] types = parameterTypes == null ? new Class[0] : parameterTypes;
        return handlerClass.getMethod(method, types);
    }

    @Override
    public void deepDup(AbstractAccessingPath target) throws InstantiationException, IllegalAccessException
    {
        super.deepDup(target);
        if (target instanceof DirectAccessingPath)
        {
            ((DirectAccessingPath) target).handler = handler;
            ((DirectAccessingPath) target).staticHandler = staticHandler;
        }
    }

    // Calls the method on the handler with the default values and returns what it gives.
    public Object exec() throws Exception
    {
        Class clazz = Class.forName(handler);
        Method m = getMethod(clazz);
        Object target = Modifier.isStatic(m.getModifiers()) ? null : clazz.getDeclaredConstructor().newInstance();
        Object[] args = defaultValues == null ? new Object[0] : defaultValues;
        return m.invoke(target, args);
    }

    @Override
    protected void write(ObjectOutputStream out) throws IOException
    {
        super.write(out);
        out.writeObject(handler);
        out.writeBoolean(staticHandler);
    }

    @Override
    protected void read(ObjectInputStream in, int version) throws IOException, ClassNotFoundException
    {
        super.read(in, version);
        handler = (String) in.readObject();
        staticHandler = in.readBoolean();
    }

    @Override
    protected void writeAttributes(Element e)
    {
        if (handler != null)
            e.setAttribute("handler", handler);
        e.setAttribute("static", String.valueOf(staticHandler));
    }

    @Override
    protected void readAttributes(Element e)
    {
        handler = e.hasAttribute("handler") ? e.getAttribute("handler") : null;
        staticHandler = Boolean.valueOf(e.getAttribute("static")).booleanValue();
    }
}
