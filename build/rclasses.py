# Helpers for build/resources.sh:
#   macros DIR            inline material's <macro> entries (Debian's aapt2 doesn't know them)
#   stable-ids OUT R.java...   pin the ids that the hand-written R classes give
#   lib-r R.txt OUTDIR PKG:RTXT...   an R class per library package, with the ids of the final table
import os, re, sys
cmd = sys.argv[1]
if cmd == 'macros':
    files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[2]) for f in fs if f.endswith('.xml')]
    macros = {}
    for f in files:
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = val
    for f in files:
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
elif cmd == 'stable-ids':
    ids = {}
    for path in sys.argv[3:]:
        typ = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'class (\w+)', line)
            if m:
                typ = m.group(1)
            m = re.search(r'(?:int )?(\w+)\s*=\s*(\d+);', line)
            if m and typ != 'styleable':
                ids['com.jalmevex.enamo:%s/%s' % (typ, m.group(1))] = int(m.group(2))
    with open(sys.argv[2], 'w') as out:
        for k, v in sorted(ids.items()):
            out.write('%s = 0x%08x\n' % (k, v))
elif cmd == 'lib-r':
    final = {}
    for line in open(sys.argv[2]):
        kind, typ, name, val = line.strip().split(' ', 3)
        final[(typ, name)] = (kind, val)
    pkgs = {}
    for arg in sys.argv[4:]:
        pkg, rtxt = arg.split(':', 1)
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in final:
                pkgs.setdefault(pkg, {}).setdefault(parts[1], set()).add(parts[2])
    for pkg, types in pkgs.items():
        d = os.path.join(sys.argv[3], *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        src = ['package %s;' % pkg, 'public final class R {']
        for typ in sorted(types):
            src.append('  public static final class %s {' % typ)
            for name in sorted(types[typ]):
                kind, val = final[(typ, name)]
                src.append('    public static final %s %s = %s;' % (kind, name, val))
            src.append('  }')
        src.append('}')
        open(os.path.join(d, 'R.java'), 'w').write('\n'.join(src) + '\n')
