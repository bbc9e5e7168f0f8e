#!/usr/bin/env python3
"""Writes the data-binding module mappers (io.lorravan.contract and io.lorravan.contract.sdk.tt.saas
DataBinderMapperImpl) as the data-binding compiler would, from the binding classes that are in the
build (not on excluded-sources.txt). Run from the repository root after bindings come in."""
import glob, os, re
SRC = 'src/main/java/'
excl = set(l.strip() for l in open('excluded-sources.txt'))
inb = lambda rel: rel not in excl and os.path.exists(SRC + rel)
LIBS = ['androidx.databinding.library.baseAdapters', 'com.huolongluo.byw.toolslib', 'com.saas.library',
        'com.saas.mikephil.charting', 'io.lorravan.contract.common']
MODS = {'io.lorravan.contract.sdk.tt.saas': LIBS,
        'io.lorravan.contract': LIBS + ['io.lorravan.contract.bullbear', 'io.lorravan.login',
                                        'com.example.kyx_calvovik', 'io.lorravan.contract.sdk.tt.saas']}

def layout_of(d, cls):
    for f in (d + '/' + cls + '.java', d + '/' + cls + 'Impl.java'):
        m = re.search(r'R\.layout\.(\w+)', open(SRC + f).read()) if os.path.exists(SRC + f) else None
        if m: return m.group(1)
    return re.sub(r'(?<!^)(?=[A-Z])', '_', cls[:-len('Binding')]).lower()

def gen(pkg):
    d, R = pkg.replace('.', '/') + '/databinding', pkg + '.R'
    deps = [x for x in MODS[pkg] if x.startswith('androidx') or inb(x.replace('.', '/') + '/DataBinderMapperImpl.java')]
    items = sorted((layout_of(d, c), c) for c in (os.path.basename(f)[:-len('Impl.java')]
                   for f in glob.glob(SRC + d + '/*BindingImpl.java'))
                   if inb(d + '/' + c + 'Impl.java') and inb(d + '/' + c + '.java'))
    K = lambda l: 'LAYOUT_' + l.replace('_', '').upper()
    o = ['package %s;\n' % pkg, 'import android.util.SparseArray;', 'import android.util.SparseIntArray;',
         'import android.view.View;', 'import androidx.databinding.DataBinderMapper;',
         'import androidx.databinding.DataBindingComponent;', 'import androidx.databinding.ViewDataBinding;']
    o += ['import %s.databinding.%sImpl;' % (pkg, c) for l, c in items]
    o += ['import java.util.ArrayList;', 'import java.util.HashMap;', 'import java.util.List;', '',
          'public class DataBinderMapperImpl extends DataBinderMapper {']
    o += ['  private static final int %s = %d;\n' % (K(l), i + 1) for i, (l, c) in enumerate(items)]
    o += ['  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(%d);\n' % len(items)]
    if items:
        o += ['  static {'] + ['    INTERNAL_LAYOUT_ID_LOOKUP.put(%s.layout.%s, %s);' % (R, l, K(l)) for l, c in items] + ['  }\n']
    o += ['  @Override', '  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {',
          '    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);', '    if(localizedLayoutId > 0) {',
          '      final Object tag = view.getTag();', '      if(tag == null) {',
          '        throw new RuntimeException("view must have a tag");', '      }']
    if items:
        o += ['      switch(localizedLayoutId) {']
        for l, c in items:
            o += ['        case  %s: {' % K(l), '          if ("layout/%s_0".equals(tag)) {' % l,
                  '            return new %sImpl(component, view);' % c, '          }',
                  '          throw new IllegalArgumentException("The tag for %s is invalid. Received: " + tag);' % l, '        }']
        o += ['      }']
    o += ['    }', '    return null;', '  }', '', '  @Override',
          '  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {',
          '    if(views == null || views.length == 0) {', '      return null;', '    }',
          '    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);', '    if(localizedLayoutId > 0) {',
          '      final Object tag = views[0].getTag();', '      if(tag == null) {',
          '        throw new RuntimeException("view must have a tag");', '      }', '    }', '    return null;', '  }', '',
          '  @Override', '  public int getLayoutId(String tag) {', '    if (tag == null) {', '      return 0;', '    }',
          '    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);', '    return tmpVal == null ? 0 : tmpVal;', '  }', '',
          '  @Override', '  public String convertBrIdToString(int localId) {',
          '    String tmpVal = InnerBrLookup.sKeys.get(localId);', '    return tmpVal;', '  }', '',
          '  @Override', '  public List<DataBinderMapper> collectDependencies() {',
          '    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(%d);' % len(deps)]
    o += ['    result.add(new %s.DataBinderMapperImpl());' % x for x in deps]
    o += ['    return result;', '  }', '', '  private static class InnerBrLookup {',
          '    static final SparseArray<String> sKeys = new SparseArray<String>(1);', '', '    static {',
          '      sKeys.put(0, "_all");', '    }', '  }', '', '  private static class InnerLayoutIdLookup {',
          '    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(%d);' % len(items)]
    if items:
        o += ['', '    static {'] + ['      sKeys.put("layout/%s_0", %s.layout.%s);' % (l, R, l) for l, c in items] + ['    }']
    o += ['  }', '}', '']
    open(SRC + pkg.replace('.', '/') + '/DataBinderMapperImpl.java', 'w').write('\n'.join(o))
    print('%s: %d bindings, depends on %s' % (pkg, len(items), ', '.join(deps)))

gen('io.lorravan.contract.sdk.tt.saas')
gen('io.lorravan.contract')
